/*
 * Shared constants: an empty transformation list, an identity matrix and a no-argument matrix;
 * each is one mutable instance seen by every user.
 */
package io.karma.scaffold.client.render.pipeline

import codechicken.lib.vec.Matrix4
import codechicken.lib.vec.TransformationList
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object Transformations
{
    val emptyTransformationList: TransformationList = TransformationList()
    val identityMatrix: Matrix4 = Matrix4().setIdentity()
    val zeroMatrix: Matrix4 = Matrix4()
}
